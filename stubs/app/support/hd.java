// Stand-in for an obfuscated Gson internal class; only the dead constructor branches use it.
package app.support;

public final class hd {
}
