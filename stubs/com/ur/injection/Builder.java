// Stand-in for the host's injection framework: handed to ServicesBinder.load.
package com.ur.injection;

public class Builder {
}
