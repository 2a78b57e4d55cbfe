// Stand-in for Brigadier com.mojang.brigadier.tree.CommandNode.
package com.mojang.brigadier.tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;
    private final Predicate<S> requirement;

    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command;
        this.requirement = requirement;
    }

    public abstract String getName();

    public Command<S> getCommand() {
        return command;
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    /** Adds the node, merging it into an existing child of the same name (as Brigadier does). */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> child = children.get(node.getName());
        if (child == null) {
            children.put(node.getName(), node);
            return;
        }
        if (node.getCommand() != null) {
            child.command = node.getCommand();
        }
        for (CommandNode<S> grandchild : node.getChildren()) {
            child.addChild(grandchild);
        }
    }

    /** Reads this node's part of the line at the reader's cursor into the context. */
    public abstract void parse(StringReader reader, CommandContextBuilder<S> contextBuilder) throws CommandSyntaxException;

    /**
     * The children worth trying at the reader's cursor: the literal child named by the next word
     * alone when there is one, otherwise every argument child (as Brigadier does).
     */
    public Collection<? extends CommandNode<S>> getRelevantNodes(StringReader input) {
        int cursor = input.getCursor();
        while (input.canRead() && input.peek() != ' ') {
            input.skip();
        }
        String text = input.getString().substring(cursor, input.getCursor());
        input.setCursor(cursor);
        CommandNode<S> child = children.get(text);
        if (child instanceof LiteralCommandNode) {
            return List.of(child);
        }
        List<CommandNode<S>> arguments = new ArrayList<>();
        for (CommandNode<S> node : children.values()) {
            if (node instanceof ArgumentCommandNode) {
                arguments.add(node);
            }
        }
        return arguments;
    }
}
