package com.koushikdutta.async.f;

import com.koushikdutta.async.h;

/**
 * Combines b and h into one type and declares no members of its own.
 */
public interface a extends b, h {
}
