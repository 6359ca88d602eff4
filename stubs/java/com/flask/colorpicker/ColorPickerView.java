// Stand-in for the colour picker library's view (com.flask.colorpicker), which no registry here
// serves; only its wheel type is used. This stand-in's dialog is a list, whatever the type.
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WHEEL_TYPE {
        /**
         * The library also offers CIRCLE.
         */
        FLOWER
    }
}
