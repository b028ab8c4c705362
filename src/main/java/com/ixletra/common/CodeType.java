package com.ixletra.common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Names a symbology id after its constant in SymbologyID, e.g. SYM_QR_CODE (293) gives "QR_CODE".
 * An id without a constant gives the number itself.
 */
public class CodeType {
    private final Map<Integer, String> names = new HashMap<>();

    public CodeType() {
        for (Field field : SymbologyID.class.getFields()) {
            if (field.getType() == int.class && Modifier.isStatic(field.getModifiers()) && field.getName().startsWith("SYM_")) {
                try {
                    names.put(field.getInt(null), field.getName().substring(4));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getBarcodeTypeName(int type) {
        String name = names.get(type);
        return name != null ? name : String.valueOf(type);
    }
}
