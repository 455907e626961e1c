package com.elsario.dslrphotoeffect.view;

import com.elsario.dslrphotoeffect.utils.Effects;

/**
 * The colour effects of utils.Effects under the name the filter screen uses.
 */
public class Effact extends Effects {
}
