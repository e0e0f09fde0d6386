package com.bratetix.onetwo.module.personal.wawa.extra;

import java.io.Serializable;

/**
 * 兑换成功通知
 */
public class DuiHuanDoneData implements Serializable {
}
