package com.ep.commons.domain.service;

/**
 * 抽象 Service
 */
public abstract class BaseService {

}
