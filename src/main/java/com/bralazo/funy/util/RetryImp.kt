/*
 * Declares stopTask, the one call an implementer must supply to halt its running task.
 */
package com.bralazo.funy.util

interface RetryImp {
    fun stopTask()
}
