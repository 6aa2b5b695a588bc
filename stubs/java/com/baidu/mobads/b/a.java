// Stand-in for a Baidu ad SDK class (the SDK isn't served) that app.launch's ThreadStarter is made with.
package com.baidu.mobads.b;

public class a {
}
