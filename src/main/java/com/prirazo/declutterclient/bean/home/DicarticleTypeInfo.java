/*
 * A label and value pair with a numeric code; the setters let the app build entries locally as
 * well as parse them.
 */
package com.prirazo.declutterclient.bean.home;

import java.io.Serializable;

/**
 * Dictionary entry (article types, article tags, medal types). UserConfig stores the type list.
 */
public class DicarticleTypeInfo implements Serializable {

    /**
     * Has no getter, so it is written only by setDictCode or by parsing, and it travels with the
     * object when serialised.
     */
    private int dictCode;
    private String dictLabel;
    private String dictValue;

    public void setDictCode(int dictCode) {
        this.dictCode = dictCode;
    }

    public String getDictLabel() {
        return dictLabel;
    }

    public void setDictLabel(String dictLabel) {
        this.dictLabel = dictLabel;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
}
