// Stand-in for the colour-picker library's renderer factory (QuadFlask colorpicker, JitPack only): keeps the chosen wheel type.
package colorpicker

object ColorShapeFactory {
    class Renderer(val type: Int)

    @JvmStatic
    fun createRenderer(type: Int): Renderer = Renderer(type)
}
