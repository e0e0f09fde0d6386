package com.bratetix.onetwo.module.personal.wawa;

import java.io.Serializable;

/**
 * 列表数据变更通知
 */
public class FaHuoListData implements Serializable {
}
