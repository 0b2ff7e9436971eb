package com.elvevo.core.common.enums;

public enum FallbackReason
{
}
