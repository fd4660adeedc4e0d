/*
 * At 440 dpi the density is 2.75, so 10 dp is 27.5 px. The expected 28 shows that the result is
 * rounded, not truncated to 27.
 */
package com.bralazo.funy.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class DIPUtilsTest {
    @Test
    @Config(qualifiers = "440dpi")
    fun roundsToWholePixels() {
        assertEquals(28, DIPUtils.dip2px(RuntimeEnvironment.getApplication(), 10))
    }
}
