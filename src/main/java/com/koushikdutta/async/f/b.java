package com.koushikdutta.async.f;

import com.koushikdutta.async.l;

/**
 * Narrows l to its own type and adds no members.
 */
public interface b extends l {
}
