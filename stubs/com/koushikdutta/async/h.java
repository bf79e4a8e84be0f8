// Stand-in for AndroidAsync's data sink type (obfuscated name, no published jar has it):
// com.koushikdutta.async.f.a extends it and nothing calls a member of it.
package com.koushikdutta.async;

public interface h {
}
