/*
 * Thread subclass whose only addition is requiring a name when constructed.
 */
package com.talvetra.mmutil.task

internal class NamedThread(runnable: Runnable?, threadName: String): Thread(runnable, threadName)
