// Stand-in for the host's plug-in bridge: a plug-in API node over the host's real program node.
package com.ur.polyscope.urcaps.programnodes;

public class ProgramNodeProxy<T> {
    private final T realProgramNode;

    public ProgramNodeProxy(T realProgramNode) {
        this.realProgramNode = realProgramNode;
    }

    public T getRealProgramNode() {
        return realProgramNode;
    }
}
