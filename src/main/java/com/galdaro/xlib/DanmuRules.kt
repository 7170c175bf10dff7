package com.galdaro.xlib

/**
 * A web link, with or without http(s)://: "example.com", "www.example.com/a?b=1",
 * "https://m.example.org:8080/x".
 */
val urlRegex = Regex("(https?://)?([a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,}(:\\d+)?([/?#]\\S*)?")

/**
 * The server's sensitive words, masked as *** in danmu; MainVM fills it.
 */
val fuckWords: MutableList<String> = mutableListOf()
