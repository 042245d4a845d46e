/*
 * JPA entity for one allowed value of a characteristic specification. It holds a generated id, a
 * link to its owning CharacteristicSpec, the value text and a sequence used for ordering. Many
 * values can share one spec.
 */
package com.ai.bss.characteristic.spec.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class CharacteristicSpecValue {

    @Id
    @GeneratedValue
    private Long charSpecValueId;

    /**
     * Owning side of the link; by default the spec's id is stored as a foreign key column in this
     * entity's table.
     */
    @ManyToOne
    private CharacteristicSpec characteristicSpec;

    private String value;

    /**
     * Used only for ordering: the test saves "red" with 2 and "blue" with 1, and the
     * sequence-ordered lookup returns "blue" first.
     */
    private Integer sequence;

    public Long getCharSpecValueId() {
        return charSpecValueId;
    }

    public void setCharSpecValueId(Long charSpecValueId) {
        this.charSpecValueId = charSpecValueId;
    }

    public CharacteristicSpec getCharacteristicSpec() {
        return characteristicSpec;
    }

    public void setCharacteristicSpec(CharacteristicSpec characteristicSpec) {
        this.characteristicSpec = characteristicSpec;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }
}
