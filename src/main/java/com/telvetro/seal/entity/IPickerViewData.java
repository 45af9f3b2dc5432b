/*
 * Supplies the text a picker shows for one entry.
 */
package com.telvetro.seal.entity;

/**
 * 抽象接口
 */
public interface IPickerViewData {
    String getPickerViewText();
}
