package com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//	RUNTIME since the app reads this annotation through reflection while running
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DLRFastPassInteractionEnforce {

    //    name of the interaction family the annotated handler belongs to
    String value();
}
