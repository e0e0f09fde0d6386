package com.bratetix.onetwo.module.shop.wawa;

import java.io.Serializable;

/**
 * 广告数据变更通知
 */
public class AdvDataChange implements Serializable {
}
