/*
 * Represents one quick-reply phrase loaded from asset JSON, and as IPickerViewData it gives the
 * picker the phrase as its row label.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 业务说明：聊天常用语（assets 中的 NewSecondHouseWords.json、shops.json 等）
 */
public class CommonWordEntity implements IPickerViewData {

    private int wordId;//常用语id
    private String word;//常用语

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * The picker shows the word itself, and the id is left for the caller.
     */
    @Override
    public String getPickerViewText() {
        return word;
    }
}
