/*
 * Gives one session its own DAO for each message-cache table. The constructor copies each DAO's
 * config from the master's map and sets up an identity scope of the requested type on the copy. It
 * then builds the DAOs and registers them by entity class, so session-level calls that take an
 * entity find the right DAO.
 */
package com.quararex.diandians.newProject.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one session over the message cache, in the form greenDAO's generator gives.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig messageBeanDaoConfig;
    private final DaoConfig messageMoudleBeanDaoConfig;

    private final MessageBeanDao messageBeanDao;
    private final MessageMoudleBeanDao messageMoudleBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that each session gets its own identity scope and the master's
        // shared config stays unchanged.
        messageBeanDaoConfig = daoConfigMap.get(MessageBeanDao.class).clone();
        messageBeanDaoConfig.initIdentityScope(type);

        messageMoudleBeanDaoConfig = daoConfigMap.get(MessageMoudleBeanDao.class).clone();
        messageMoudleBeanDaoConfig.initIdentityScope(type);

        messageBeanDao = new MessageBeanDao(messageBeanDaoConfig, this);
        messageMoudleBeanDao = new MessageMoudleBeanDao(messageMoudleBeanDaoConfig, this);

        // This maps each entity class to its DAO, so session calls such as insert(entity) can
        // reach the matching table.
        registerDao(MessageBean.class, messageBeanDao);
        registerDao(MessageMoudleBean.class, messageMoudleBeanDao);
    }

    public MessageBeanDao getMessageBeanDao() {
        return messageBeanDao;
    }

    public MessageMoudleBeanDao getMessageMoudleBeanDao() {
        return messageMoudleBeanDao;
    }

}
