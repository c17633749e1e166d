// Stand-in for the StartApp ad SDK's ad, the type its listeners are told about.
package com.startapp.android.publish;

public class Ad {
}
