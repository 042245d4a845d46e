/*
 * Spring Data JPA repository for CharacteristicSpecValue rows, caching single values by id and
 * value lists per parent spec id or code in one "characteristicSpecValue" cache. Each overridden
 * write method clears that whole cache plus "CharacteristicSpecList" and "resourceSpec", so cached
 * lists cannot outlive a change to any value.
 */
package com.ai.bss.characteristic.spec.repository;

import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;

import java.io.Serializable;
import java.util.List;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Repository;

@Repository
public interface CharacteristicSpecValueRepository extends JpaRepository<CharacteristicSpecValue, Serializable>, JpaSpecificationExecutor<CharacteristicSpecValue> {

    /**
     * Cached under the raw Long id; list lookups in the same cache use a String key, so the two
     * never share an entry.
     */
    @Cacheable(cacheNames = "characteristicSpecValue", key = "#p0")
    CharacteristicSpecValue findByCharSpecValueId(Long charSpecValueId);

    /**
     * Eviction runs after the save returns normally; clearing the whole cache is what invalidates
     * the per-spec lists holding this value.
     */
    @Override
    @Caching(evict = {
            @CacheEvict(value = "characteristicSpecValue", allEntries = true),
            @CacheEvict(value = "CharacteristicSpecList", allEntries = true),
            @CacheEvict(value = "resourceSpec", allEntries = true)
    })
    <S extends CharacteristicSpecValue> S save(S characteristicSpecValue);

    /**
     * Batch save clears the same three caches once per call rather than per element.
     */
    @Override
    @Caching(evict = {
            @CacheEvict(value = "characteristicSpecValue", allEntries = true),
            @CacheEvict(value = "CharacteristicSpecList", allEntries = true),
            @CacheEvict(value = "resourceSpec", allEntries = true)
    })
    <S extends CharacteristicSpecValue> List<S> save(Iterable<S> characteristicSpecValues);

    /**
     * Deleting a value clears the same three caches as save.
     */
    @Override
    @Caching(evict = {
            @CacheEvict(value = "characteristicSpecValue", allEntries = true),
            @CacheEvict(value = "CharacteristicSpecList", allEntries = true),
            @CacheEvict(value = "resourceSpec", allEntries = true)
    })
    void delete(CharacteristicSpecValue characteristicSpecValue);

    // Prefixed key keeps list entries apart from single values cached under the same Long id
    @Cacheable(cacheNames = "characteristicSpecValue", key = "'charSpecId:' + #p0")
    List<CharacteristicSpecValue> findByCharacteristicSpec_CharSpecIdOrderBySequence(Long charSpecId);

    /**
     * Keyed by the plain code string, alongside Long ids and the prefixed id keys in the same
     * cache; the code is matched through the CharacteristicSpec association.
     */
    @Cacheable(cacheNames = "characteristicSpecValue", key = "#p0")
    List<CharacteristicSpecValue> findByCharacteristicSpec_CharSpecCode(String charSpecCode);

    /**
     * Uncached exact match on parent id and value string; returns null when nothing matches, and
     * Spring Data throws if more than one row matches.
     */
    CharacteristicSpecValue findByCharacteristicSpec_CharSpecIdAndValue(Long charSpecId, String value);

}
