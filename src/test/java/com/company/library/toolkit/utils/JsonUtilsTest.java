/*
 * Exercises JsonUtils' two sets of helpers: the Gson ones that map JSON to beans, lists and maps,
 * and the org.json ones that pick arrays and named fields. It also checks Java serialization of a
 * bean to a file and back. Item is the bean throughout. ITEMS is also the exact text toJson must
 * produce, so field order and the absence of spaces matter.
 */
package com.company.library.toolkit.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    /**
     * Item is Serializable so the same bean can go through serialization. Its package-private
     * fields are read directly in the assertions, while Gson fills them by reflection.
     */
    static class Item implements Serializable {
        String name;
        int n;
    }

    private static final String ITEMS = "[{\"name\":\"a\",\"n\":1},{\"name\":\"b\",\"n\":2}]";

    @Test
    public void gsonHelpersRoundTripBeansAndLists() throws Exception {
        List<Item> items = JsonUtils.getObjectList(ITEMS, Item.class);
        assertEquals("b", items.get(1).name);
        // Gson writes fields in declaration order (name, then n) with no whitespace, which is what
        // lets the output equal ITEMS exactly.
        assertEquals(ITEMS, JsonUtils.toJson(items));
        assertEquals(2, JsonUtils.deserializeList(ITEMS, Item[].class).get(1).n);
        assertEquals("a", JsonUtils.jsonToBean(JsonUtils.beanToJson(items.get(0)), Item.class).name);
        // In the untyped maps every JSON number comes back as a Double, so n reads 1.0, not 1.
        assertEquals(1.0, JsonUtils.listKeyMaps(ITEMS).get(0).get("n"));
        assertEquals(Arrays.asList("x", "y"), JsonUtils.getList("[\"x\",\"y\"]"));
        // Malformed JSON such as "{" gives an empty list instead of an exception.
        assertEquals(Collections.emptyList(), JsonUtils.getObjectList("{", Item.class));
        // empty input gives the empty list too, where Gson answers null
        assertEquals(Collections.emptyList(), JsonUtils.getList(""));
        assertEquals(Collections.emptyList(), JsonUtils.listKeyMaps(" "));
    }

    @Test
    public void orgJsonHelpersPickArraysAndFields() {
        // Each array element becomes its string form, so 1 and true turn into "1" and "true". With
        // a null key the whole input is taken as the array, and a missing key gives null.
        assertArrayEquals(new String[]{"1", "true"}, JsonUtils.jsonStringToArray("{\"k\":[1,true]}", "k"));
        assertArrayEquals(new String[]{"x"}, JsonUtils.jsonStringToArray("[\"x\"]", null));
        assertNull(JsonUtils.jsonStringToArray("{}", "k"));
        // The listed keys are read from the object under "d". Values keep org.json's types, so 1
        // stays an Integer.
        Map<String, Object> m = JsonUtils.jsonStringToMap("{\"d\":{\"a\":1,\"b\":\"x\"}}", new String[]{"a", "b"}, "d");
        assertEquals(1, m.get("a"));
        assertEquals("x", m.get("b"));
        List<Map<String, Object>> rows = JsonUtils.jsonStringToList("[{\"a\":1},{\"b\":2},{\"a\":3}]", new String[]{"a"}, null);
        assertEquals(1, rows.size());
        // stringToJson answers null for text it can't parse, while stringToJSONArray throws with a
        // message that ends in ":" followed by the input.
        assertNull(JsonUtils.stringToJson("["));
        try {
            JsonUtils.stringToJSONArray("{}");
            throw new AssertionError("no exception");
        } catch (Exception e) {
            assertTrue(e.getMessage().endsWith(":{}"));
        }
    }

    @Test
    public void serializationRoundTripsThroughAFile() {
        Item item = JsonUtils.fromJson("{\"name\":\"c\",\"n\":3}", Item.class);
        // The file goes in the app's cache directory. deserialization returns a plain Object,
        // hence the cast back to Item.
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "item.bin").getPath();
        JsonUtils.serialization(path, item);
        assertEquals(3, ((Item) JsonUtils.deserialization(path)).n);
    }
}
