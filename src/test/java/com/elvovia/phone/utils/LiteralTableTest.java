/*
 * Runs the static LiteralTable.lookupLiteral under the Robolectric runner with five fixed inputs
 * in a single test method, so the first failing assertion stops the ones after it; the two symbol
 * keys expected here come back with a "Lit_" prefix while the digit comes back bare.
 */
package com.elvovia.phone.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LiteralTableTest {

    /** The first row for a key wins; "0" maps to "0"; Cyrillic "и" has its row; unknown and null keys give null. */
    @Test
    public void lookupTakesTheFirstRow() {
        assertEquals("Lit_^", LiteralTable.lookupLiteral("^"));
        assertEquals("0", LiteralTable.lookupLiteral("0"));
        assertEquals("Lit_и", LiteralTable.lookupLiteral("и"));
        assertNull(LiteralTable.lookupLiteral("F1"));
        assertNull(LiteralTable.lookupLiteral(null));
    }
}
