// Stand-in for the plug-in API: visits the nodes of a program; the host calls it for each move node.
package com.ur.urcap.api.domain.program.structure;

import com.ur.urcap.api.domain.program.nodes.builtin.MoveNode;

public abstract class ProgramNodeVisitor {

    public void visit(MoveNode moveNode, int index, int depth) {
    }
}
