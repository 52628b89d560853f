/*
 * Keeps the selected page position and, on select, builds a new ServerModule through create when
 * the position changes, or gets one from reuse when it matches; subclasses supply both.
 */
package app.pages

import app.server.ServerModule

/**
 *
 * 动态切换页面
 *
 * @ClassName:      PageSwitcher
 */
abstract class PageSwitcher {
    /**
     * 当前显示页面的位置
     */
    @JvmField
    var index = 0

    /**
     * 选择某个位置的页面跳转<br></br>
     * 若当前选择的页面和之前的页面是同一个，则当前返回复用之前的页面
     *
     * @param position
     */
    @Synchronized
    fun select(position: Int): ServerModule {
        // index starts at 0, so a first select(0) goes to reuse; @Synchronized keeps the compare
        // and update together.
        return if (index != position) {
            index = position
            create(position)
        } else {
            reuse(position)
        }
    }

    /**
     * 创建并显示当前位置的页面
     *
     * @param position
     */
    abstract fun create(position: Int): ServerModule

    /**
     * 当前条件下，复用之前展示过的页面
     *
     * @param position
     */
    abstract fun reuse(postion: Int): ServerModule
}
