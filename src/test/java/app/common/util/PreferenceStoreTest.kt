/*
 * Round-trips values through PreferenceStore: unset keys read as false or null, written booleans
 * and strings read back, and putting null under a string key makes getString return an empty
 * string.
 */
package app.common.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceStoreTest {

    @Test
    fun valuesReadBackAsWritten() {
        assertFalse(PreferenceStore.getBoolean("isFirst4"))
        assertNull(PreferenceStore.load("map_search_address"))
        PreferenceStore.put("isFirst4", true)
        PreferenceStore.put("appkey", "k-1")
        PreferenceStore.put("map_search_address", "[]")
        assertTrue(PreferenceStore.getBoolean("isFirst4"))
        assertEquals("k-1", PreferenceStore.getString("appkey"))
        assertEquals("[]", PreferenceStore.load("map_search_address"))
        PreferenceStore.put("appkey", null)
        assertEquals("", PreferenceStore.getString("appkey"))
    }
}
