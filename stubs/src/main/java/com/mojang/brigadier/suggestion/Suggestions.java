// Stand-in for Brigadier com.mojang.brigadier.suggestion.Suggestions (the suggested texts only).
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    private final List<String> list;

    public Suggestions(List<String> list) {
        this.list = list;
    }

    public List<String> getList() {
        return list;
    }
}
