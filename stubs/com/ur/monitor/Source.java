// Stand-in for the host's monitor: qualifies a value by the source it comes from.
package com.ur.monitor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Source {
    Class<?> value();
}
