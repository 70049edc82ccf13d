package com.branelia.mobiledatascheduler.util;

import android.content.res.Resources;

import com.branelia.mobiledatascheduler.common.LabeledValue;
import com.branelia.mobiledataschedulerroot.R;

public final class LanguageUtil
{
  /**
   * Returns the position of the language in R.array.language_codes, or 0 for a blank or unknown
   * code. For example, with codes {"en","fr"}, "fr" gives 1 and "de" gives 0.
   */
  public static int indexOfLanguage(Resources resources, String language) {
    int result = 0;
    if (!StringUtils.isBlank(language)) {
      String[] languageCodes = resources.getStringArray(R.array.language_codes);
      for (int i = 0; i < languageCodes.length; i++) {
        if (language.equals(languageCodes[i])) {
          result = i;
          break;
        }
      }
    }
    return result;
  }
  
  /**
   * Pairs each code with the name at the same index, so language_names must have at least as many
   * entries as language_codes, or an ArrayIndexOutOfBoundsException is thrown.
   */
  public static LabeledValue[] loadLanguages(Resources resources) {
    String[] languageCodes = resources.getStringArray(R.array.language_codes);
    String[] languageNames = resources.getStringArray(R.array.language_names);
    LabeledValue[] languages = new LabeledValue[languageCodes.length];
    for (int i = 0; i < languageCodes.length; i++) {
      languages[i] = new LabeledValue(languageCodes[i], languageNames[i]);
    }
    return languages;
  }
}
