/*
 * Base for SVG elements that hold child nodes and conditional processing attributes. addChild
 * appends to the children list, and getChildren returns that same list, so callers see and can
 * change it directly. Feature, extension, format and font values are kept as passed and read back
 * unchanged, staying null until set. System language is dropped on set and always read back as
 * null.
 */
package app.bridge;

import com.caverock.androidsvg.SVGParseException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base class for elements that can contain children.
 */
public abstract class SvgContainer2 extends b1_2 implements a1_2, SvgConditional {

    /**
     * Children stay in insertion order, and duplicates are kept because nothing checks for them.
     */
    public List children = new ArrayList();

    // Conditional Processing Attributes
    public HashSet requiredFeatures = null;
    public String requiredExtensions = null;
    public HashSet requiredFormats = null;
    public HashSet requiredFonts = null;

    @Override
    public void addChild(SvgNode elem) throws SVGParseException {
        children.add(elem);
    }

    @Override
    public final List getChildren() {
        return children;
    }

    // Set methods for Conditional Attributes

    @Override
    public final void setRequiredFeatures(HashSet features) {
        this.requiredFeatures = features;
    }

    @Override
    public final void setRequiredExtensions(String extensions) {
        this.requiredExtensions = extensions;
    }

    @Override
    public final void setSystemLanguage(HashSet languages) {
        // The system language is not stored
    }

    @Override
    public final void setRequiredFormats(HashSet formats) {
        this.requiredFormats = formats;
    }

    @Override
    public final void setRequiredFonts(HashSet fonts) {
        this.requiredFonts = fonts;
    }

    // Get methods for Conditional Attributes

    @Override
    public final Set getRequiredFeatures() {
        return requiredFeatures;
    }

    @Override
    public final String getRequiredExtensions() {
        return requiredExtensions;
    }

    @Override
    public final Set getSystemLanguage() {
        return null;
    }

    @Override
    public final Set getRequiredFormats() {
        return requiredFormats;
    }

    @Override
    public final Set getRequiredFonts() {
        return requiredFonts;
    }
}
