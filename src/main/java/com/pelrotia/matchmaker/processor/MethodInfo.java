/*
 * Plain holder for one annotated method as the processor sees it: the simple name of its enclosing
 * type, the method name, its return type and its parameter elements. The processor fills it
 * through the setters, and the generator reads it back to write interface signatures.
 */
package com.pelrotia.matchmaker.processor;

import java.util.List;

import javax.lang.model.element.VariableElement;
import javax.lang.model.type.TypeMirror;

public class MethodInfo {
    private String methodName;
    // 类名
    private String className;
    // 返回类型
    private TypeMirror returnType;
    // 参数列表
    private List<? extends VariableElement> parameters;

    public String getClassName() {
        return className;
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * Returns whatever the setter stored, which is null if it was never set; the generator treats
     * null as no parameters.
     */
    public List<? extends VariableElement> getParameters() {
        return parameters;
    }

    public TypeMirror getReturnType() {
        return returnType;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setParameters(List<? extends VariableElement> parameters) {
        this.parameters = parameters;
    }

    public void setReturnType(TypeMirror returnType) {
        this.returnType = returnType;
    }
}
