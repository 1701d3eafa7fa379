// Stand-in for the crash reporter's crash kit (the original is not served by any registry):
// a plain object handed to a.a.a.a.f.a(...), which reports nothing.
package com.a.a;

public class h {
}
