/*
 * Accepts a model string only if it exactly equals one of four names in two families; matching is
 * case-sensitive, and null or empty returns false.
 */
package com.tellalix.cardeasemobile;

class PrinterModelMatcher
{

    static boolean isSupportedModel(String model)
    {
        return isDppModel(model) || isSppR200Model(model);
    }

    static boolean isDppModel(String model)
    {
        return model != null && model.length() > 0 && (model.equals("DPP-250") || model.equals("DPP-250C"));
    }

    static boolean isSppR200Model(String model)
    {
        return model != null && model.length() > 0 && (model.equals("SPP-R200") || model.equals("SPP-R200II"));
    }
}
