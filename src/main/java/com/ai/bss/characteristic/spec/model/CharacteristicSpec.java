/*
 * JPA entity for a characteristic specification: a generated numeric id, plus a code, a display
 * name and a table name, all exposed through plain getters and setters. CharacteristicSpecValue
 * rows point back to it many-to-one.
 */
package com.ai.bss.characteristic.spec.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class CharacteristicSpec {

    /**
     * Null on a new instance; the persistence provider assigns it when the entity is first saved,
     * and the test reads it back from the save result.
     */
    @Id
    @GeneratedValue
    private Long charSpecId;

    private String charSpecCode;

    private String charSpecName;

    private String tableName;

    public Long getCharSpecId() {
        return charSpecId;
    }

    public void setCharSpecId(Long charSpecId) {
        this.charSpecId = charSpecId;
    }

    public String getCharSpecCode() {
        return charSpecCode;
    }

    public void setCharSpecCode(String charSpecCode) {
        this.charSpecCode = charSpecCode;
    }

    public String getCharSpecName() {
        return charSpecName;
    }

    public void setCharSpecName(String charSpecName) {
        this.charSpecName = charSpecName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
