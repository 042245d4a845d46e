/*
 * Spring Data JPA repository for CharacteristicSpec rows with Long ids, adding cached lookups by
 * code and by id. Writes through save or delete clear this repository's cache and three other
 * named caches, so later cached reads reload from the database.
 */
package com.ai.bss.characteristic.spec.repository;

import com.ai.bss.characteristic.spec.model.CharacteristicSpec;

import java.util.List;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface CharacteristicSpecRepository extends JpaRepository<CharacteristicSpec, Long>, JpaSpecificationExecutor {

    /**
     * Both cached finders share one cache keyed only by the argument, so a code lookup is stored
     * under a String key and an id lookup under a Long key.
     */
    @Cacheable(cacheNames = "CharacteristicSpec", key = "#p0")
    CharacteristicSpec findByCharSpecCode(String charSpecCode);

    @Cacheable(cacheNames = "CharacteristicSpec", key = "#p0")
    CharacteristicSpec findByCharSpecId(Long charSpecId);

    /**
     * All entries of the four caches are dropped, not just the saved spec's; Spring evicts only
     * after the call returns normally, so a failing save leaves the caches as they were.
     */
    @Override
    @Caching(evict = {
            @CacheEvict(value = "CharacteristicSpec", allEntries = true),
            @CacheEvict(value = "CharacteristicSpecList", allEntries = true),
            @CacheEvict(value = "resourceSpec", allEntries = true),
            @CacheEvict(value = "businessSpec", allEntries = true)
    })
    <S extends CharacteristicSpec> S save(S characteristicSpec);

    /**
     * Delete by id clears the same four caches as save.
     */
    @Override
    @Caching(evict = {
            @CacheEvict(value = "CharacteristicSpec", allEntries = true),
            @CacheEvict(value = "CharacteristicSpecList", allEntries = true),
            @CacheEvict(value = "resourceSpec", allEntries = true),
            @CacheEvict(value = "businessSpec", allEntries = true)
    })
    void delete(Long charSpecId);

    /**
     * Uncached derived query matching both fields; returns an empty list when nothing matches.
     */
    List<CharacteristicSpec> findCharacteristicSpecByTableNameAndCharSpecCode(String tableName, String charSpecCode);

    /**
     * JPQL projection that loads only the name column, with ?1 bound to charSpecId.
     */
    @Query("SELECT charSpecName FROM CharacteristicSpec WHERE charSpecId = ?1")
    String findCharSpecNameById(long charSpecId);
}
