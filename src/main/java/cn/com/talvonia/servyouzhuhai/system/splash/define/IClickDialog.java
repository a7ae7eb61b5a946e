/*
 * One-method callback interface taking a String argument for a dialog button click.
 */
package cn.com.talvonia.servyouzhuhai.system.splash.define;

public interface IClickDialog {

    public void iClickDialogButton(String btntxt);
}
