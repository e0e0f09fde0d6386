package com.bratetix.onetwo.module.shop.wawa;

import java.io.Serializable;

/**
 * 列表数据变更通知
 */
public class ListDataChange implements Serializable {
}
