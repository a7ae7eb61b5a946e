/*
 * Empty interface for the scan-submit view side, declaring no methods.
 */
package cn.com.talvonia.servyouzhuhai.system.scansubmit.define;

public interface IViewScanSubmit {
}
