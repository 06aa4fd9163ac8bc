package android.content

/**
 * 空占位类，不包含任何实现
 */
class EmptyHolder
