/*
 * Maps a TestResultType to and from XML node text using the constant's name.
 */
package de.obrebex.app.model

import org.simpleframework.xml.convert.Converter
import org.simpleframework.xml.stream.InputNode
import org.simpleframework.xml.stream.OutputNode

class TestResultTypeConverter : Converter<TestResultType> {
    override fun read(node: InputNode): TestResultType {
        // valueOf throws on text that matches no constant exactly.
        return TestResultType.valueOf(node.value)
    }

    override fun write(node: OutputNode, value: TestResultType) {
        node.value = value.name
    }
}
