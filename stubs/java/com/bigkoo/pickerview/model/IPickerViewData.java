// Stand-in for Android-PickerView's IPickerViewData: an option that tells the wheel its text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
