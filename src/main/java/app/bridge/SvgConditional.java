package app.bridge;

import java.util.HashSet;
import java.util.Set;

/**
 * Common interface implemented by elements that support the <i>Conditional Processing Attributes</i>.
 */
public interface SvgConditional
{
   /**
    * Implementations may drop a value. SvgContainer2 never stores the system language and returns
    * null for it.
    */
   void setRequiredFeatures(HashSet features);
   Set getRequiredFeatures();

   void setRequiredExtensions(String extensions);
   String getRequiredExtensions();

   void setSystemLanguage(HashSet languages);
   Set getSystemLanguage();

   void setRequiredFormats(HashSet formats);
   Set getRequiredFormats();

   void setRequiredFonts(HashSet fonts);
   Set getRequiredFonts();
}
