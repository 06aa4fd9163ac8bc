package android.content

/** Base of the parts that use the application (AppContextHolder). */
abstract class BaseContextHolder
