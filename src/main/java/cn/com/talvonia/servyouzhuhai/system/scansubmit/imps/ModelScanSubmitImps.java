/*
 * Implements IModelScanSubmit, which has no methods, so this class adds no behaviour.
 */
package cn.com.talvonia.servyouzhuhai.system.scansubmit.imps;

import cn.com.talvonia.servyouzhuhai.system.scansubmit.define.IModelScanSubmit;

public class ModelScanSubmitImps implements IModelScanSubmit {
}
