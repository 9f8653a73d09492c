package com.yandex.metrica

/**
 * Marks a class whose calls must stay out of line.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class DoNotInline
