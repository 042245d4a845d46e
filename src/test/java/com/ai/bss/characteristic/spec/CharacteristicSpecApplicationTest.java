/*
 * Spring Boot integration tests that start the full context and run the two repositories against
 * real persistence and the cache manager. The main test saves a spec and two values, then checks
 * each finder's result. For cacheable finders it also checks that the same object sits in a named
 * cache under the id, the code or a prefixed key. Writes and deletes are wrapped in clears, which
 * plants a marker in each listed cache and asserts that the write evicted it. A separate test
 * starts the application through main and checks the captured console output.
 */
package com.ai.bss.characteristic.spec;

import com.ai.bss.characteristic.spec.model.CharacteristicSpec;
import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;
import com.ai.bss.characteristic.spec.repository.CharacteristicSpecRepository;
import com.ai.bss.characteristic.spec.repository.CharacteristicSpecValueRepository;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.rule.OutputCapture;
import org.springframework.cache.CacheManager;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.test.context.junit4.SpringRunner;

import static org.junit.Assert.*;

@RunWith(SpringRunner.class)
@SpringBootTest
public class CharacteristicSpecApplicationTest {

    /**
     * Caches that a spec save or delete must empty; clears fails unless every cache named here
     * loses all its entries.
     */
    private static final String[] SPEC_CACHES = {"CharacteristicSpec", "CharacteristicSpecList", "resourceSpec", "businessSpec"};

    /**
     * Caches that a value save or delete must empty; CharacteristicSpecList and resourceSpec also
     * appear in the spec list, so both kinds of write clear them.
     */
    private static final String[] VALUE_CACHES = {"characteristicSpecValue", "CharacteristicSpecList", "resourceSpec"};

    @Rule
    public OutputCapture output = new OutputCapture();

    @Autowired
    private CharacteristicSpecRepository specRepository;

    @Autowired
    private CharacteristicSpecValueRepository valueRepository;

    @Autowired
    private CacheManager cacheManager;

    @Test
    public void mainStarts() {
        // A unique datasource name lets this second context start beside the runner's own context
        // without sharing its embedded database.
        CharacteristicSpecApplication.main(new String[] {"--spring.datasource.generate-unique-name=true"});
        assertTrue(output.toString().contains("Started CharacteristicSpecApplication"));
    }

    @Test
    public void findsAndWritesSpecsAndValues() {
        CharacteristicSpec spec = new CharacteristicSpec();
        spec.setCharSpecCode("colour");
        spec.setCharSpecName("hue");
        spec.setTableName("product");
        Long id = specRepository.save(spec).getCharSpecId();
        // Saved with sequence 2 and then 1, so the list order (red first) differs from the
        // sequence order (blue first), which the ordered finder check relies on.
        List<CharacteristicSpecValue> values = valueRepository.save(Arrays.asList(value(spec, "red", 2), value(spec, "blue", 1)));
        CharacteristicSpecValue red = values.get(0);
        Long valueId = red.getCharSpecValueId();
        assertEquals("colour", specRepository.findByCharSpecId(id).getCharSpecCode());
        // assertSame shows that the entry stored under the id is the very instance the finder
        // returned.
        assertSame(specRepository.findByCharSpecId(id), cached("CharacteristicSpec", id));
        assertSame(specRepository.findByCharSpecCode("colour"), cached("CharacteristicSpec", "colour"));
        assertEquals(id, specRepository.findCharacteristicSpecByTableNameAndCharSpecCode("product", "colour").get(0).getCharSpecId());
        assertTrue(specRepository.findCharacteristicSpecByTableNameAndCharSpecCode("order", "colour").isEmpty());
        assertEquals("hue", specRepository.findCharSpecNameById(id));
        // An unknown id gives null for this name lookup rather than an exception.
        assertNull(specRepository.findCharSpecNameById(-1L));
        assertSame(valueRepository.findByCharSpecValueId(valueId), cached("characteristicSpecValue", valueId));
        List<CharacteristicSpecValue> bySpecId = valueRepository.findByCharacteristicSpec_CharSpecIdOrderBySequence(id);
        assertEquals("blue", bySpecId.get(0).getValue());
        // List lookups share the characteristicSpecValue cache with single values keyed by the raw
        // id, and the "charSpecId:" prefix keeps the two kinds of key apart.
        assertSame(bySpecId, cached("characteristicSpecValue", "charSpecId:" + id));
        List<CharacteristicSpecValue> byCode = valueRepository.findByCharacteristicSpec_CharSpecCode("colour");
        assertEquals(2, byCode.size());
        assertSame(byCode, cached("characteristicSpecValue", "colour"));
        assertNotNull(valueRepository.findByCharacteristicSpec_CharSpecIdAndValue(id, "red"));
        assertNull(valueRepository.findByCharacteristicSpec_CharSpecIdAndValue(id, "none"));
        spec.setCharSpecName("renamed");
        clears(() -> specRepository.save(spec), SPEC_CACHES);
        assertEquals("renamed", specRepository.findByCharSpecCode("colour").getCharSpecName());
        red.setValue("green");
        clears(() -> valueRepository.save(red), VALUE_CACHES);
        assertEquals("green", valueRepository.findByCharSpecValueId(valueId).getValue());
        // Covers the list overload of save, which must evict the same caches as the single-entity
        // save.
        clears(() -> valueRepository.save(values), VALUE_CACHES);
        clears(() -> valueRepository.delete(red), VALUE_CACHES);
        assertNull(valueRepository.findByCharSpecValueId(valueId));
        // Deletes the remaining value before the spec, because that value still references the
        // spec through its foreign key.
        valueRepository.delete(values.get(1));
        clears(() -> specRepository.delete(id), SPEC_CACHES);
        assertNull(specRepository.findByCharSpecCode("colour"));
    }

    @Test(expected = EmptyResultDataAccessException.class)
    public void deleteRefusesUnknownId() {
        // No spec has id -1, so delete by id finds no row and raises
        // EmptyResultDataAccessException.
        specRepository.delete(-1L);
    }

    private CharacteristicSpecValue value(CharacteristicSpec spec, String text, int sequence) {
        CharacteristicSpecValue value = new CharacteristicSpecValue();
        value.setCharacteristicSpec(spec);
        value.setValue(text);
        value.setSequence(sequence);
        return value;
    }

    private Object cached(String cacheName, Object key) {
        // Cache.get returns a value wrapper, or null when the key is absent, so a missing entry
        // shows up here as a NullPointerException rather than an assertion failure.
        return cacheManager.getCache(cacheName).get(key).get();
    }

    /**
     * Puts a "key" marker in each cache, runs the write, then requires every marker to be gone;
     * this passes only if the write clears all entries of each cache, not just the entity's own
     * key.
     */
    private void clears(Runnable write, String... cacheNames) {
        for (String cacheName : cacheNames) {
            cacheManager.getCache(cacheName).put("key", "entry");
        }
        write.run();
        for (String cacheName : cacheNames) {
            assertNull(cacheManager.getCache(cacheName).get("key"));
        }
    }
}
