/*
 * Returns false as soon as any registered handler is an AttributionInfo, and throws
 * IllegalArgumentException when none is; its order value is 6.
 */
package android.content

/**
 * 归因校验器
 */
internal class AscribeValidator : Validator {
    /**
     * 已注册归因模块时不放行, 未注册时抛出异常
     */
    override fun validate(info: DynamicConfig): Boolean {
        Registry.getHandlers().forEach {
            if (it is AttributionInfo) {
                return false
            }
        }
        throw IllegalArgumentException()
    }

    override fun getOrder(): Int {
        return 6
    }
}
